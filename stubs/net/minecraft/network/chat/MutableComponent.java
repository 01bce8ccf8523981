// Stand-in for the host (Minecraft): chat text with formats and appended parts; it reads as
// "[YELLOW, BOLD]text" for each part.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formats = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return m_130944_(format);
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        // Unlike Minecraft's debug form, this gives the format list, then the text, then each
        // sibling's string.
        StringBuilder out = new StringBuilder(formats.isEmpty() ? "" : formats.toString()).append(text);
        siblings.forEach(out::append);
        return out.toString();
    }
}
