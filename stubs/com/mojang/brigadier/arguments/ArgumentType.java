// Stand-in for the host (Brigadier): the kind of an argument; a greedy one takes the rest of the line.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    default boolean greedy() {
        return false;
    }
}
