// Stands in for the hidden-name form of greenDAO's Property: a(Object) is eq.
package org.greenrobot.greendao.c;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class QueryProperty extends Property {

    public QueryProperty(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    public WhereCondition a(Object value) {
        return eq(value);
    }
}
