/*
 * Holds one boolean flag with a getter and a setter; both the constructor and setBuiltFigure
 * assign it directly.
 */
package com.hd.poolmr.bean;

public class BuiltFigureBean {
    private boolean isBuiltFigure;

    public BuiltFigureBean(boolean builtFigure) {
        isBuiltFigure = builtFigure;
    }

    public boolean isBuiltFigure() {
        return isBuiltFigure;
    }

    public void setBuiltFigure(boolean builtFigure) {
        isBuiltFigure = builtFigure;
    }
}
