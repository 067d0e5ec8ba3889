/*
 * Row class that xUtils' db module maps to the cookie table: an int id column plus name, valueStr,
 * domain and path text columns. Every column except id has a getter and a setter.
 */
package com.quaviza.ljbc.shop.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "cookie")
public class CookieEntity {

    /**
     * Primary key column; autoGen is left at the annotation default here, while UserInfo sets it
     * to false for its own key.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "valueStr")
    private String valueStr;
    @Column(name = "domain")
    private String domain;
    @Column(name = "path")
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
