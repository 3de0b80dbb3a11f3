package com.melnodex.widget.banner;

final class AutoScrollTask implements Runnable {

	private AutoScrollGallery gallery;

	AutoScrollTask(AutoScrollGallery gallery) {
		
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		
		while (this.gallery.autoScrolling) {
			
			// Five one-second ticks, and any tick seen while touching resets the count. So the
			// next step comes about five untouched seconds later.
			for (int i = 0; i < 5;) {
				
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
