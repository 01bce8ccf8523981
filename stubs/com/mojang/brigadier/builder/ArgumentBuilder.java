// Stand-in for the host (Brigadier): a node of a command tree, built by chained calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Takes this node's words off the front of the input and returns the rest, or null when they don't match. */
    protected abstract String consume(String input, Map<String, Object> arguments);

    /**
     * Walks the nodes word by word and returns the command the whole input reaches, or null. A literal
     * that matches the next word wins over the arguments; a node whose requirement fails is not found.
     */
    public static <S> Command<S> walk(List<ArgumentBuilder<S, ?>> nodes, String input, S source, Map<String, Object> arguments) {
        // Takes the first branch that reaches a command; Brigadier weighs every parse and keeps
        // the best.
        List<ArgumentBuilder<S, ?>> literals = nodes.stream()
                .filter(node -> node instanceof LiteralArgumentBuilder && node.consume(input, arguments) != null).toList();
        for (ArgumentBuilder<S, ?> node : literals.isEmpty() ? nodes : literals) {
            if (!node.requirement.test(source)) continue;
            String rest = node.consume(input, arguments);
            if (rest == null) continue;
            Command<S> found = rest.isEmpty() ? node.command : walk(node.children, rest, source, arguments);
            if (found != null) return found;
        }
        return null;
    }
}
