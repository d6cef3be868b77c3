package app.attribute;

/**
 * The same column descriptors as DbModel (TableModel.Column is DbModel.Column).
 */
public class TableModel extends DbModel {
}
