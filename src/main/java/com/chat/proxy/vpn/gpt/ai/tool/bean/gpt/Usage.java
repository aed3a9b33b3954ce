/*
 * Stores the token counts for one reply: completion, prompt and total. Each is an int that starts
 * at zero, and nothing here computes the total or checks it against the other two.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

public final class Usage {
    private int completion_tokens;

    private int prompt_tokens;

    private int total_tokens;

    public final int getCompletion_tokens() {
        return this.completion_tokens;
    }

    public final int getPrompt_tokens() {
        return this.prompt_tokens;
    }

    public final int getTotal_tokens() {
        return this.total_tokens;
    }

    public final void setCompletion_tokens(int completionTokens) {
        this.completion_tokens = completionTokens;
    }

    public final void setPrompt_tokens(int promptTokens) {
        this.prompt_tokens = promptTokens;
    }

    public final void setTotal_tokens(int totalTokens) {
        this.total_tokens = totalTokens;
    }
}
