package com.melnodex.widget.banner;

final class AutoScrollTask implements Runnable {

	private AutoScrollGallery gallery;

	AutoScrollTask(AutoScrollGallery gallery) {
		
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		
		while (this.gallery.autoScrolling) {
			
			// scrollTicks one-second ticks (five by default), and any tick seen while touching
			// resets the count. So the next step comes that many untouched seconds later.
			for (int i = 0; i < this.gallery.scrollTicks;) {
				
				i++;
				
				try {
					
					Thread.sleep(1000);
					
				} catch (InterruptedException e) {

				}
				
				if (this.gallery.touching) {
					i = 0;
				}
				
			}
			
			this.gallery.scrollHandler.sendEmptyMessage(1);
		}
	}
}
