/*
 * Adds nothing to OrderProductEntity, so it has all of its fields and accessors and is
 * Serializable through it.
 */
package com.quaviza.ljbc.shop.model;

public class OrderContentEntity extends OrderProductEntity {
}
