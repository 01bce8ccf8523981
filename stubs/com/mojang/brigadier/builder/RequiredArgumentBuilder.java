// Stand-in for the host (Brigadier): a node that takes a named argument, one word or the rest of the line.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected String consume(String input, Map<String, Object> arguments) {
        // Keeps the raw text for every type, where Brigadier keeps what the type parses.
        String[] parts = type.greedy() ? new String[] {input} : input.split(" ", 2);
        if (parts[0].isEmpty()) return null;
        arguments.put(name, parts[0]);
        return parts.length > 1 ? parts[1] : "";
    }
}
