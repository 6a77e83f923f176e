/*
 * Keeps progress as one binary record. save writes seven int stats, three byte arrays, stage and
 * score in a fixed order, and load reads them back in that order into the public fields. reset
 * clears the fields and deletes the store. Each call opens the store and closes it in a finally
 * block.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The saved progress: one record in the record store of the given name.
 */
public final class GameStore {
	private String name;
	public int[] stats = new int[7];
	public byte[] statLevels = new byte[7];
	public byte[] itemCounts = new byte[2];
	public byte[] itemFlags = new byte[3];
	public int stage;
	public int score;

	public GameStore(String name) {
		this.name = name;
	}

	public void load() throws RecordStoreException, IOException {
		RecordStore store = RecordStore.openRecordStore(this.name, true);
		try {
			// An empty store leaves every field as it was. For example, a score set to 7 before
			// load stays 7.
			if (store.getNumRecords() == 0) {
				return;
			}
			// The first record added to a new store gets ID 1, and that is the only record used.
			// The record holds 7 ints (28 bytes), then 7 + 2 + 3 bytes, then 2 ints: 48 bytes in
			// all. A shorter record makes the reads throw.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			for (int x = 0; x < this.stats.length; x++) {
				this.stats[x] = in.readInt();
			}
			in.readFully(this.statLevels);
			in.readFully(this.itemCounts);
			in.readFully(this.itemFlags);
			this.stage = in.readInt();
			this.score = in.readInt();
		} finally {
			store.closeRecordStore();
		}
	}

	/**
	 * The arrays must have the field lengths 7, 7, 2 and 3, because load reads by those lengths,
	 * not by what was written.
	 */
	public void save(int[] stats, byte[] statLevels, byte[] itemCounts, byte[] itemFlags,
			int stage, int score) throws RecordStoreException, IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int x = 0; x < stats.length; x++) {
			out.writeInt(stats[x]);
		}
		out.write(statLevels);
		out.write(itemCounts);
		out.write(itemFlags);
		out.writeInt(stage);
		out.writeInt(score);
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore(this.name, true);
		try {
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				// Overwrites in place, so repeated saves never add a second record.
				store.setRecord(1, data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}

	public void reset() throws RecordStoreException {
		this.stats = new int[7];
		this.statLevels = new byte[7];
		this.itemCounts = new byte[2];
		this.itemFlags = new byte[3];
		this.stage = 0;
		this.score = 0;
		try {
			RecordStore.deleteRecordStore(this.name);
		} catch (RecordStoreNotFoundException e) {
			// nothing saved yet
		}
	}
}
