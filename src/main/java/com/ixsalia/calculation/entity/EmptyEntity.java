/*
 * An empty class with no fields or methods.
 */
package com.ixsalia.calculation.entity;

public class EmptyEntity {
}
