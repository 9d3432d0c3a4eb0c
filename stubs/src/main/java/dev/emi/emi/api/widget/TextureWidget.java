// Stand-in for EMI's TextureWidget.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.render.EmiTexture;

import java.util.List;

public record TextureWidget(EmiTexture texture, int x, int y) implements Widget {
    @Override
    public List<String> describe() {
        return List.of("texture " + texture + " at " + x + "," + y);
    }
}
