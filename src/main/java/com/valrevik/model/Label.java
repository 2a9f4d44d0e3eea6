package com.valrevik.model;

import java.io.Serializable;

/**
 * Holds a typed string value; LabelAdapter expects the value to be comma-separated with at least
 * two parts.
 */
final public class Label implements Serializable
{
    private int type;
    private String value;

    public final String getValue()
    {
        return value;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

}
