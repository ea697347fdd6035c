// Stands in for the hidden-name form of greenDAO's QueryBuilder: short names for where, orderDesc, limit, offset, list, unique.
package org.greenrobot.greendao.c;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class f<T> extends QueryBuilder<T> {

    public f(AbstractDao<T, ?> dao) {
        super(dao);
    }

    public f<T> a(WhereCondition cond) {
        where(cond);
        return this;
    }

    public f<T> a(Property property) {
        orderDesc(property);
        return this;
    }

    public f<T> a(int limit) {
        limit(limit);
        return this;
    }

    public f<T> b(int offset) {
        offset(offset);
        return this;
    }

    public List<T> b() {
        return list();
    }

    public T c() {
        return unique();
    }
}
