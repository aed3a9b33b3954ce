package com.chat.proxy.vpn.gpt.ai.tool.module.vpn;

/**
 * Declaration order fixes the ordinals, and createValues repeats it, so a new constant must be
 * added in both places.
 */
public enum Process {
    None,
    Start,
    End;

    // Builds a fresh array holding every constant in declaration order.
    public static final Process[] createValues() {
        return new Process[]{None, Start, End};
    }
}
