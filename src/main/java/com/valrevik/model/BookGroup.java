/*
 * Serializable group of books with an id, a display name and a book count; BookGroupAdapter shows
 * the name, and shows the count as 共N本.
 */
package com.valrevik.model;

import java.io.Serializable;

final public class BookGroup implements Serializable
{
    private int id;
    private String name;
    private int count;

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final int getCount()
    {
        return count;
    }

}
