/*
 * Holds a product's title, ID and summary as strings in a Serializable object. Every accessor is
 * synchronized on the instance, so a getter on one thread sees a value written through a setter on
 * another.
 */
package com.quataren.henanweather.Bean;

import java.io.Serializable;

public class EntityDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	String ProductTitle;
	String ProductID;
	String ProductSummary;
	
	public synchronized String getProductTitle() {
		return ProductTitle;
	}
	public synchronized void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}
	public synchronized String getProductID() {
		return ProductID;
	}
	public synchronized void setProductID(String productID) {
		ProductID = productID;
	}
	public synchronized String getProductSummary() {
		return ProductSummary;
	}
	public synchronized void setProductSummary(String productSummary) {
		ProductSummary = productSummary;
	}	
}
