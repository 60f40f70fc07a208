package com.solnovex.www.utils;

import com.solnovex.www.AppContainer;
import com.solnovex.www.model.CartLineItem;
import com.solnovex.www.model.Product;
import com.solnovex.www.model.ProductVariation;

import java.util.List;

public class ProductHelper {

    /**
     * Returns true only if the unit price calculator is on, the easy shopping cart plugin is
     * present, and the unit type is exactly "weight". A null unit type gives false.
     */
    public static boolean IsWeightBaseProduct(Product product, AppContainer app) {

        if(!app.getShopOptions().isUnitPriceCalculator())
            return false;

        if(!app.isHasEasyShoppingCartPlugin())
            return  false;

        if(product.getUnitType() == null)
            return false;

        if(!product.getUnitType().equals("weight"))
            return false;

        return  true;
    }

    /**
     * Gets the stock quantity of the product, or of the cart item's variation for variable products.
     *
     * @param item The cart item.
     * @return The stock quantity, or {@link Double#MAX_VALUE} if stock is not limited.
     */
    public static double getStockQuantity(final CartLineItem item,Product product) {

        final List<ProductVariation> skuVariations = product.getVariations();

        // If this product is not variable manage the stock quantity of the product itself.
        if (skuVariations.isEmpty()) {
            return product.isManagingStock() ? product.getStockQuantity() : Double.MAX_VALUE;
        }

        // This is a variable product, so check the stock of the matching variation.
        final int variationId = item.getVariationId();
        // If no variation matches, or the match doesn't manage stock, or it allows backorders, the
        // loop falls through to Double.MAX_VALUE, meaning unlimited.
        for (int i = 0; i < skuVariations.size(); i++) {
            final ProductVariation variation = skuVariations.get(i);
            if (variation.getId() == variationId) {
                // Check if backorder is allowed.
                if (variation.isManagingStock() && !variation.isBackordersAllowed()) {
                    return variation.getStockQuantity();
                }
            }
        }
        return Double.MAX_VALUE;
    }

}
