package com.alipay.android.mini.widget;

/**
 * Plain row data; hasHeader decides whether headerText is shown above the region name and number.
 */
public class RegionAdapter$RegionInfo 
{
   public String  headerText;
   public String  regionName;
   public String  regionNumber;
   public boolean hasHeader;
   public int     position;

    
    public RegionAdapter$RegionInfo() 
    {
       
    }

    
}
