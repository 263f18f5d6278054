/*
 * Base for row-backed entities: the cursor constructor reads only "_id", and toContentValues gives
 * subclasses an empty set without the id.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Parent class for all entity classes
 */
public class Entity
{
    public long id;

    public Entity() { }

    public Entity(Cursor cursor)
    {
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public ContentValues toContentValues()
    {
        return new ContentValues();
    }
}
