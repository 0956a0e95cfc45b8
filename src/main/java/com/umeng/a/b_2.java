/*
 * Declares an empty interface with no methods or constants.
 */
package com.umeng.a;

public interface b_2 {
    
}
