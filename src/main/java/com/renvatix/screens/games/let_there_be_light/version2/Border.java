/*
 * Models one side of the playing field as a fixed row of slots, each empty or holding a laser or a
 * bulb. setElement range-checks the index and refuses a second laser or bulb anywhere else on the
 * same side, using a linear scan to find the existing one. toString draws one symbol per slot.
 */
package com.renvatix.screens.games.let_there_be_light.version2;

public class Border {

    private final Element elements[];

    public Border(final int size) {

        // A zero-size side is refused up front, so every Border has at least one slot.
        if (size <= 0) {
            throw new IllegalArgumentException("Size of the border should be larger then 0, not " + size);
        }

        elements = new Element[size];
    }

    public int getSize() {
        return elements.length;
    }

    public Element getElement(final int index) {

        if (index < 0 || index >= getSize()) {
            throw new IndexOutOfBoundsException("Element index out of range: Should be in [0, " + getSize() + "] but was " + index);
        }

        return elements[index];
    }

    public void setElement(final int index, final Element element) {

        if (index < 0 || index >= getSize()) {
            throw new IndexOutOfBoundsException("Element index out of range: Should be in [0, " + getSize() + "] but was " + index);
        }

        // This check runs before the write, so a refused element leaves the array unchanged.
        checkExistingElements(index, element);

        elements[index] = element;
    }

    public int getLaserIndex() {
        return getElementIndex(Element.Laser);
    }

    public int getBulbIndex() {
        return getElementIndex(Element.Bulb);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < getSize(); i++) {
            final Element element = elements[i];

            if (element != null) {
                switch (element) {
                    case Bulb:
                        builder.append("☀");
                        break;

                    case Laser:
                        builder.append("$");
                        break;

                    default:
                        break;
                }
            } else {
                builder.append("◦");
            }
        }

        return builder.toString();
    }

    private void checkExistingElements(final int index, final Element element) {

        if (element == Element.Laser) {

            final int laserPosition = getLaserIndex();
            // Placing the laser again at its own index passes, and so does placing one on a side
            // that has none; only a laser at another index fails. Example: with a laser at 2,
            // setting one at 5 throws.
            if (laserPosition != index && laserPosition != -1) {
                throw new IllegalStateException("Cannot set more then one laser! Existing laser @" + laserPosition + " additional laser position: " + index);
            }

        } else if (element == Element.Bulb) {

            final int bulbPosition = getBulbIndex();
            if (bulbPosition != index && bulbPosition != -1) {
                throw new IllegalStateException("Cannot set more then one bulb! Existing bulb @" + bulbPosition + " additional bulb position: " + index);
            }
        }

    }

    /**
     * Returns the first matching index, or -1 when there is no match.
     */
    private int getElementIndex(final Element element) {

        for (int i = 0; i < getSize(); i++) {

            final Element elementToCheck = getElement(i);
            if (elementToCheck == element) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Package-private access to the backing array itself, not a copy.
     */
    Element[] getElements() {
        return elements;
    }

    public enum Element {
        Laser,
        Bulb
    }
}
