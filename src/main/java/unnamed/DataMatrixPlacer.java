package unnamed;

import java.util.Arrays;

/**
 * <p>Places codeword bits into the module matrix of a Data Matrix symbol (ISO/IEC 16022).
 */

public class DataMatrixPlacer {
    /**
     * Each char is one codeword, and only its low 8 bits are placed. Every placed codeword index
     * must exist, or charAt throws.
     */
    public final CharSequence data;
    public final int width;
    public final int height;
    /**
     * Row-major, indexed as row * width + column: -1 means unset, 0 light, 1 dark.
     */
    public final byte[] modules;

    /**
     * Main constructor
     *
     * @param codewords the codewords to place
     * @param width     the width of the symbol
     * @param height    the height of the symbol
     */
    public DataMatrixPlacer(CharSequence codewords, int width, int height) {

        this.data = codewords;
        this.width = width;
        this.height = height;
        this.modules = new byte[width * height];
        // every module starts unset (-1)
        Arrays.fill(this.modules, (byte) -1);
    }

    /**
     * Place the codeword bits according to the Utah algorithm
     */
    public final void placeAllModules() {
        // i is the index of the next codeword. The traversal starts at row 4, column 0.
        int i = 0;
        int row = 4;
        int column = 0;
        do

        {
            // The four corner shapes replace the normal shape at positions where it would wrap
            // badly; which ones apply depends on width and height.
            if (row == this.height && column == 0) {
                placeCornerA(i++);
            }
            if (row == this.height - 2 && column == 0 && (this.width % 4) != 0) {
                placeCornerB(i++);
            }
            if (row == this.height - 2 && column == 0 && (this.width % 8) == 4) {
                placeCornerC(i++);
            }
            if (row == this.height + 4 && column == 2 && !((this.width % 8) != 0)) {
                placeCornerD(i++);
            }
            // Sweep diagonally up and to the right, skipping modules that are already filled.
            do {
                if ((row < this.height) && (column >= 0) && (!this.isSet(column, row))) {
                    placeUtahModule(row, column, i++);
                }

                row -= 2;
                column += 2;
            }
            while ((row >= 0) && (column < this.width));

            // Step to the next diagonal, then sweep down and to the left.
            row += 1;
            column += 3;

            do {
                if ((row >= 0) && (column < this.width) && (!this.isSet(column, row))) {
                    placeUtahModule(row, column, i++);
                }
                row += 2;
                column -= 2;
            }
            while ((row < this.height) && (column >= 0));

            row += 3;
            column += 1;
        }
        while ((row < this.height) || (column < this.width));

        // If the bottom-right module is still unset, it and (width-2, height-2) become dark. The
        // other two modules of that 2x2 stay unset, and isDark reports them as light.
        if (!this.isSet(this.width - 1, this.height - 1)) {
            this.setModule(this.width - 1, this.height - 1, true);
            this.setModule(this.width - 2, this.height - 2, true);
        }
    }

    /**
     * Places the 8 bits of codeword i in a fixed shape ending at (row, column). Bit 1, the most
     * significant, goes at the top-left and bit 8 at (row, column).
     */
    public final void placeUtahModule(int row, int column, int i) {
        placeBit(row - 2, column - 2, i, 1);
        placeBit(row - 2, column - 1, i, 2);
        placeBit(row - 1, column - 2, i, 3);
        placeBit(row - 1, column - 1, i, 4);
        placeBit(row - 1, column, i, 5);
        placeBit(row, column - 2, i, 6);
        placeBit(row, column - 1, i, 7);
        placeBit(row, column, i, 8);

    }

    public final void placeCornerA(int i) {
        placeBit(this.height - 1, 0, i, 1);
        placeBit(this.height - 1, 1, i, 2);
        placeBit(this.height - 1, 2, i, 3);
        placeBit(0, this.width - 2, i, 4);
        placeBit(0, this.width - 1, i, 5);
        placeBit(1, this.width - 1, i, 6);
        placeBit(2, this.width - 1, i, 7);
        placeBit(3, this.width - 1, i, 8);
    }

    public final void placeCornerB(int i) {
        placeBit(this.height - 3, 0, i, 1);
        placeBit(this.height - 2, 0, i, 2);
        placeBit(this.height - 1, 0, i, 3);
        placeBit(0, this.width - 4, i, 4);
        placeBit(0, this.width - 3, i, 5);
        placeBit(0, this.width - 2, i, 6);
        placeBit(0, this.width - 1, i, 7);
        placeBit(1, this.width - 1, i, 8);
    }

    public final void placeCornerC(int i) {
        placeBit(this.height - 3, 0, i, 1);
        placeBit(this.height - 2, 0, i, 2);
        placeBit(this.height - 1, 0, i, 3);
        placeBit(0, this.width - 2, i, 4);
        placeBit(0, this.width - 1, i, 5);
        placeBit(1, this.width - 1, i, 6);
        placeBit(2, this.width - 1, i, 7);
        placeBit(3, this.width - 1, i, 8);
    }

    public final void placeCornerD(int i) {
        placeBit(this.height - 1, 0, i, 1);
        placeBit(this.height - 1, this.width - 1, i, 2);
        placeBit(0, this.width - 3, i, 3);
        placeBit(0, this.width - 2, i, 4);
        placeBit(0, this.width - 1, i, 5);
        placeBit(1, this.width - 3, i, 6);
        placeBit(1, this.width - 2, i, 7);
        placeBit(1, this.width - 1, i, 8);
    }

    /**
     * Place a module and wrap around the symbol if necessary
     *
     * @param row     the row number
     * @param column  the column number
     * @param pos     character position
     * @param bitPos  bit number position
     */
    public final void placeBit(int row, int column, int pos, int bitPos){
        // Out-of-range positions wrap to the opposite edge with an offset. For example, height 10
        // gives 4 - (14 % 8) = -2, and the resulting column may then wrap as well.
        if (row < 0) {
            row += this.height;
            column += 4 - ((this.height + 4) % 8);
        }
        if (column < 0) {
            column += this.width;
            row += 4 - ((this.width + 4) % 8);
        }

        // bitPos 1 tests 0x80 and bitPos 8 tests 0x01.
        this.setModule(column, row, (this.data.charAt(pos) & (1 << (8 - bitPos))) != 0);
    }

    public final void setModule(int column, int row, boolean value) {
        this.modules[row * this.width + column] = (byte) (value ? 1 : 0);
    }

    /**
     * Indicates if a certain module has been set already.
     *
     * @param column the column
     * @param row     the row
     * @return true if this module has been set already
     */
    public final boolean isSet(int column, int row) {
        // True for both light (0) and dark (1).
        return this.modules[row * this.width + column] >= 0;
    }

    /**
     * Indicates if a certain module is dark.
     *
     * @param column the column
     * @param row     the row
     * @return true if the module is dark
     */
    public final boolean isDark(int column, int row) {
        return this.modules[row * this.width + column] == 1;
    }
}
