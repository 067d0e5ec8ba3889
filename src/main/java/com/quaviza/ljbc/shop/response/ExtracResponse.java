/*
 * Extends BaseRes with a rows object holding one string, grade2, reached through getRows then
 * getGrade2.
 */
package com.quaviza.ljbc.shop.response;

public class ExtracResponse extends BaseRes {

    private Rows rows;

    public Rows getRows() {
        return rows;
    }

    public static class Rows {

        private String grade2;

        public String getGrade2() {
            return grade2;
        }
    }
}
