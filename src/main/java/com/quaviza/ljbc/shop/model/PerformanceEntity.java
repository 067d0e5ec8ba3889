/*
 * An empty model type with no fields or methods, so its instances carry no data.
 */
package com.quaviza.ljbc.shop.model;

public class PerformanceEntity {
}
