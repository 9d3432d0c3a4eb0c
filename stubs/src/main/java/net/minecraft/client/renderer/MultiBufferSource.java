// Stand-in for Minecraft's MultiBufferSource: what is drawn into it is recorded as readable lines.
package net.minecraft.client.renderer;

import java.util.List;

public interface MultiBufferSource {

    /** Records each draw as a line. */
    void record(String line);

    class BufferSource implements MultiBufferSource {
        private final List<String> lines;

        public BufferSource(List<String> lines) {
            this.lines = lines;
        }

        @Override
        public void record(String line) {
            lines.add(line);
        }
    }
}
