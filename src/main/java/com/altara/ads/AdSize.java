package com.altara.ads;

public class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50, "320x50");
    public static final AdSize IAB_MRECT = new AdSize(300, 250, "300x250");
    public static final AdSize IAB_BANNER = new AdSize(468, 60, "468x60");
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90, "728x90");
    public static final AdSize TIP300 = new AdSize(300, 300, "300*300");
    public static final AdSize TIP150 = new AdSize(150, 150, "150*150");
    public static final AdSize FULL_SCREEN = new AdSize(0, 0, "0*0");
    
    private int width;
    private int height;
    private String label;
    
    public AdSize(int width, int height)
    {
        this(width, height, null);
    }

    private AdSize(int width, int height, String label)
    {
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public String toString()
    {
        if ((label != null) && (label.length() > 0))
        {
            return label;
        }        
        return String.valueOf(width) + "*" + String.valueOf(height);
    }
}
