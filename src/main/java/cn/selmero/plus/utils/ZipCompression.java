/*
 * Gathers existing files, zips them once into memory, then hands out the archive bytes or copies
 * them to a file or stream. compress must run before getBytes or writeTo; until then those return
 * null or do nothing. Files added after compress are left out because it runs only once.
 */
package cn.selmero.plus.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompression 
{
	List<File> files;
	boolean compressed;
	ByteArrayOutputStream _output;
	final int BLOCK_SIZE = 1024 * 1024;
	
	public ZipCompression()
	{
		files = new ArrayList<File>();
		compressed = false;
	}
	
	public boolean addFile(File file) 
	{
		boolean res = false;
		// The file must exist when added; a null or missing file is rejected with false.
		if(file != null && file.exists())
		{
			files.add(file);
			res = true;
		}
		return res;
	}
	
	public byte[] getBytes()
	{
		if(!compressed)
			return null;
		return _output.toByteArray();
	}
	
	public void writeTo(File file) throws Exception
	{
		if(!compressed || file == null)
			return;
		// Creates the file or truncates an existing one.
		FileOutputStream output = new FileOutputStream(file);
		try
		{
			_output.writeTo(output);
		}
		finally
		{
			output.close();
		}
	}
	
	public void writeTo(String fileName) throws Exception
	{
		if(!compressed || fileName == null || fileName.isEmpty())
			return;
		FileOutputStream output = new FileOutputStream(new File(fileName));
		try
		{
			_output.writeTo(output);
		}
		finally
		{
			output.close();
		}
	}
	
	public void writeTo(OutputStream output) throws Exception
	{
		if(!compressed || output == null)
			return;
		// The caller's stream is not closed here.
		_output.writeTo(output);
	}
	
	public void compress() throws Exception
	{
		if(compressed)
			return;
		_output = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(_output);
		for(File file : files)
		{
			// Entries use the bare file name, so two added files with the same name make
			// putNextEntry throw a ZipException.
			ZipEntry entry = new ZipEntry(file.getName());
			zip.putNextEntry(entry);
			writeFileBytes(file, zip);
		}
		// close writes the zip's central directory; compressed becomes true only after that, so a
		// failure leaves the object uncompressed.
		zip.close();
		compressed = true;
	}
	
	private void writeFileBytes(File file, OutputStream output) throws Exception
	{
		FileInputStream input = new FileInputStream(file);
		while (true) 
		{
			byte[] block = new byte[BLOCK_SIZE];
			int size = input.read(block, 0, block.length);
			// read returns -1 at end of file, which ends the copy.
			if(size <= 0)
				break;
			output.write(block, 0, size);
		}
		input.close();
	}
}
