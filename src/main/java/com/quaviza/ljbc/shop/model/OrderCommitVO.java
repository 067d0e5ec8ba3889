/*
 * Empty class with no fields or methods; only its type is available.
 */
package com.quaviza.ljbc.shop.model;

public class OrderCommitVO {
}
