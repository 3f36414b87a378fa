package com.lorletec.dtsql.fonts;

import java.awt.Color;

/**
 * Common interface for all UI elements that need to 
 * implement color chooser.
 */
public interface ConnectionView {

    /**
     * Set content color.
     */
    void setColor(Color c);

    /**
     * Return view color.
     */
    Color getColor();
}
