/*
 * Caches a node's transform as 16-float arrays together with its inverse, and recomputes them only
 * after invalidate() marks both stale. getMatrix asks matrixProvider to fill a Matrix and copies
 * out its values only when it differs from the last copied one, with the two instances swapping
 * roles. getInverseMatrix builds on getMatrix and returns null when inversion fails.
 */
package unnamed

import android.graphics.Matrix

class MatrixCache(private val matrixProvider: (Any, Matrix) -> Unit) {
    private var matrix: Matrix? = null
    private var lastMatrix: Matrix? = null

    /**
     * Will always be at least length 16 (4x4 matrix).
     */
    private var matrixValues: FloatArray? = null

    /**
     * Will always be at least length 16 (4x4 matrix).
     */
    private var inverseValues: FloatArray? = null
    private var matrixDirty: Boolean = true
    private var inverseDirty: Boolean = true
    private var inverseValid: Boolean = true

    fun getMatrix(forNode: Any): FloatArray {
        // Starts as the identity: indices 0, 5, 10 and 15 pass it % 5 == 0, which is the diagonal
        // of a 4x4 matrix.
        val values = matrixValues ?: FloatArray(16) { if (it % 5 == 0) 1f else 0f }.also {
            matrixValues = it
        }
        if (!matrixDirty) return values
        val androidMatrix = (matrix ?: Matrix().also {
            matrix = it
        }).also {
            matrixProvider(forNode, it)
        }
        val androidLastMatrix = lastMatrix
        // Matrix.equals compares values, so an unchanged transform skips the copy.
        if (androidLastMatrix == null || androidMatrix != androidLastMatrix) {
            // Refresh the cached values from the changed matrix, then swap the two Matrix instances
            androidx.compose.ui.graphics.a.r(androidMatrix, values)
            lastMatrix = androidMatrix
            matrix = androidLastMatrix
        }
        matrixDirty = false
        return values
    }

    fun getInverseMatrix(forNode: Any): FloatArray? {
        val inverse = inverseValues ?: FloatArray(16) { if (it % 5 == 0) 1f else 0f }.also {
            inverseValues = it
        }
        if (inverseDirty) {
            val inverted = getMatrix(forNode).invertTo(inverse)
            // A failed inversion is kept until the next invalidate(), so later calls return null
            // without retrying.
            inverseValid = inverted
            inverseDirty = false
        }
        return if (inverseValid) inverse else null
    }

    fun invalidate() {
        matrixDirty = true
        inverseDirty = true
    }
}
