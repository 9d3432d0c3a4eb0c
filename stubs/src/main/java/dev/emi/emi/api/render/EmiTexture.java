// Stand-in for EMI's EmiTexture.
package dev.emi.emi.api.render;

public class EmiTexture {
    /**
     * Carries only a name here, where EMI's EMPTY_ARROW is a region of its widget texture with a
     * position and size.
     */
    public static final EmiTexture EMPTY_ARROW = new EmiTexture("EMPTY_ARROW");

    private final String name;

    private EmiTexture(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
