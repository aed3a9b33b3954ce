/*
 * Holds a chat completion reply: id, model, creation time, token usage, an optional error and a
 * list of choices. The constructor sets id and model to empty strings and choices to an empty
 * list, while error and usage stay null until set. getMessage reads the message of the first
 * choice.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class ResponseBean {

    private List<Choice> choices;

    private long created;

    private GptError error;

    private String id;

    private String model;

    private Usage usage;
    public ResponseBean() {
        String empty = "";
        this.id = empty;
        this.model = empty;
        // Starting with an empty list keeps getChoices non-null, but getMessage still throws
        // NoSuchElementException while the list has no element.
        this.choices = CollectionsKt.emptyList();
    }

    public final List<Choice> getChoices() {
        return this.choices;
    }

    public final long getCreated() {
        return this.created;
    }

    public final GptError getError() {
        return this.error;
    }

    public final String getId() {
        return this.id;
    }

    // message of the first choice
    public final GptMessage getMessage() {
        // first() throws NoSuchElementException on an empty list, so callers should check
        // getChoices or getError before calling this. The result can also be null when that choice
        // has no message set.
        return CollectionsKt.first(this.choices).getMessage();
    }

    public final String getModel() {
        return this.model;
    }

    public final Usage getUsage() {
        return this.usage;
    }

    public final void setChoices(List<Choice> choices) {
        Intrinsics.checkNotNullParameter(choices, "<set-?>");
        this.choices = choices;
    }

    public final void setCreated(long created) {
        this.created = created;
    }

    public final void setError(GptError error) {
        this.error = error;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setUsage(Usage usage) {
        this.usage = usage;
    }
}
