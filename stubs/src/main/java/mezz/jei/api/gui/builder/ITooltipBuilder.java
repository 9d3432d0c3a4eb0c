// Stand-in for JEI's ITooltipBuilder.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);

    default void addAll(List<? extends Component> lines) {
        lines.forEach(this::add);
    }
}
