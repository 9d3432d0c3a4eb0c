// Stand-in for Blood Magic's RitualComponent: one rune stone relative to the master stone.
package wayoftime.bloodmagic.ritual;

import net.minecraft.core.BlockPos;

public class RitualComponent {
    private final BlockPos offset;
    private final EnumRuneType runeType;

    public RitualComponent(BlockPos offset, EnumRuneType runeType) {
        this.offset = offset;
        this.runeType = runeType;
    }

    public BlockPos getOffset() {
        return offset;
    }

    public EnumRuneType getRuneType() {
        return runeType;
    }
}
