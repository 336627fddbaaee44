/*
 * Builds closed superellipse outlines as Paths and memoizes them in a static map keyed by both
 * radii and the exponent. getSuperEllipse returns the same Path object for repeated arguments, so
 * a caller that modifies it changes it for every later caller.
 */
package app.ui;

import android.graphics.Path;

import java.util.HashMap;

public abstract class PathFactory {

    public static class PathKey {
        public int radiusX, radiusY;
        public float exponent;

        public PathKey(int rx, int ry, float exp) {
            this.radiusX = rx;
            this.radiusY = ry;
            this.exponent = exp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PathKey pathKey = (PathKey) o;
            return radiusX == pathKey.radiusX &&
                    radiusY == pathKey.radiusY &&
                    exponent == pathKey.exponent;
        }

        @Override
        public int hashCode() {
            // The sum stays consistent with equals but collides for swapped radii, such as (10,
            // 20) and (20, 10). equals still tells such keys apart.
            return radiusX + radiusY + (int) exponent + 1;
        }
    }

    public static final HashMap<PathKey, Path> cache = new HashMap<>();

    public static double sign(double value) {
        if (value > 0) {
            return 1;
        } else if (value < 0) {
            return -1;
        }
        return 0;
    }

    public static float superEllipseY(int a, double t, float n) {
        // The signed power keeps each point in its quadrant. n = 1 gives a plain ellipse, n = 2 a
        // diamond, and n = 0.5 a squircle where (x/a)^4 + (y/b)^4 = 1.
        return (float) (a * sign(Math.sin(t)) * Math.pow(Math.abs(Math.sin(t)), n));
    }

    public static float superEllipseX(int a, double t, float n) {
        return (float) (a * sign(Math.cos(t)) * Math.pow(Math.abs(Math.cos(t)), n));
    }

    public static void buildSuperEllipse(Path path, int a, int b, float n) {
        double t = 0;
        // Draws one segment per degree, 360 in all. The path is centred on the origin and starts
        // at (a, 0), and the last segment returns to that point before close.
        for (int i = 0; i < 360; i++) {
            double radians = Math.toRadians(t);
            float x = superEllipseX(a, radians, n);
            float y = superEllipseY(b, radians, n);
            if (i == 0) path.moveTo(x, y);
            t++;
            double nextT = Math.toRadians(t);
            path.lineTo(
                    superEllipseX(a, nextT, n),
                    superEllipseY(b, nextT, n)
            );
        }

        path.close();
    }

    /**
     * @brief 带缓存的超椭圆 path 获取方法
     * @param a 椭圆 x 半径
     * @param b 椭圆 y 半径
     * @param n 指数
     */
    public static Path getSuperEllipse(int a, int b, float n) {
        PathKey key = new PathKey(a, b, n);
        Path result = cache.get(key);
        if (result != null) return result;

        result = new Path();
        buildSuperEllipse(result, a, b, n);
        cache.put(key, result);
        return result;
    }
}
