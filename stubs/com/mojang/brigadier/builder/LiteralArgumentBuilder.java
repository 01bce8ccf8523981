// Stand-in for the host (Brigadier): a node that matches one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected String consume(String input, Map<String, Object> arguments) {
        if (input.equals(literal)) return "";
        return input.startsWith(literal + " ") ? input.substring(literal.length() + 1) : null;
    }
}
