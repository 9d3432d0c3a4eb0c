// Stand-in for Minecraft's MouseHandler: the cursor in window pixels.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    /** The host moves the cursor. */
    public void onMove(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** xpos */
    public double m_91589_() {
        return x;
    }

    /** ypos */
    public double m_91594_() {
        return y;
    }
}
