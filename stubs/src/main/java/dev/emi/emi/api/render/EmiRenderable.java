// Stand-in for EMI's EmiRenderable: something EMI can draw, such as a category icon.
package dev.emi.emi.api.render;

public interface EmiRenderable {
}
