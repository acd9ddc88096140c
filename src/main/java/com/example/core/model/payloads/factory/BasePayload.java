package com.example.core.model.payloads.factory;

/**
 * An upload body made by PayloadFactory. The subclass object itself is sent, keyed by its own
 * annotated list field, so this class holds no fields of its own.
 */
public abstract class BasePayload {

    /**
     * The records to send, or null when there are none.
     */
    public abstract Object getPayload();

    protected abstract void setPayload(Object payload);
}
