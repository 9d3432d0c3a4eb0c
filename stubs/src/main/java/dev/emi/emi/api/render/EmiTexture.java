// Stand-in for EMI's EmiTexture: a named piece of EMI's widget texture.
package dev.emi.emi.api.render;

public class EmiTexture {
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
