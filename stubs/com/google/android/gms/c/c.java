// Stand-in for the Tasks API's OnCompleteListener (short name c).
package com.google.android.gms.c;

public interface c<TResult> {
    void a(h<TResult> task);
}
