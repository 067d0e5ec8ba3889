/*
 * Extends BaseRes with rows holding producListVOs, a list of Product values, read via getRows then
 * getProducListVOs.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.Product;

import java.util.List;

public class SearchResponse extends BaseRes {

    private Rows rows;

    public Rows getRows() {
        return rows;
    }

    public static class Rows {

        private List<Product> producListVOs;

        public List<Product> getProducListVOs() {
            return producListVOs;
        }
    }
}
