// Stand-in for EasyFloat's MagnetViewListener: the floating view was tapped or taken away.
package com.zj.easyfloat.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
