package unnamed

import pdb.app.repo.pdbpage.PDBPageStatus

/** Whether the user's PDB page exists: the server gives a created page its id. */
fun PDBPageStatus.isCreated(): Boolean = pdbPageID.isNotEmpty()
