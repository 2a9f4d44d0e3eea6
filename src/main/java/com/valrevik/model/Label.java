package com.valrevik.model;

import java.io.Serializable;

/**
 * Holds an id and a string value; LabelAdapter expects the value to be comma-separated with at
 * least two parts.
 */
final public class Label implements Serializable
{
    private int id;
    private String value;

    public final String getValue()
    {
        return value;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

}
