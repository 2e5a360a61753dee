/*
 * Supplies the SQL that deletes a work spec's SystemIdInfo row for one generation; the
 * placeholders bind the id first, then the generation.
 */
package unnamed;

public final class DeleteSystemIdInfoQuery extends SharedStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
  }

  public DeleteSystemIdInfoQuery(WorkDatabase database) {
    super(database);
  }
}
