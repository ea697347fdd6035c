package com.veltarex.service.dr._mobile;

/**
 * Reference data kinds; toString is the dataid the server lists.
 */
public enum DataType {
    ORGANIZE("organize"), CONTACTS("contacts"), PERMIT("permit"), SELECTION_WBS("selection_wbs");

    private final String dataid;

    DataType(String dataid) {
        this.dataid = dataid;
    }

    @Override
    public String toString() {
        return dataid;
    }
}
