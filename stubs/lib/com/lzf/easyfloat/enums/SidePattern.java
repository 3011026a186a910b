// Stand-in for EasyFloat 1.3.x (not served): DEFAULT leaves a dragged float where it is dropped.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT
}
