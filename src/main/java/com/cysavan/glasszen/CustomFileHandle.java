package com.cysavan.glasszen;

import android.content.Context;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/**
 * File handle for a file in the app's assets, read through the Context's AssetManager.
 */
public class CustomFileHandle extends FileHandle {

	private Context mContext;

	public CustomFileHandle(String pFileName, Context pContext) {
		super(pFileName, FileType.Internal);
		mContext = pContext;
	}

	@Override
	public InputStream read() {
		try {
			// Opens the asset at this handle's path through the Context's AssetManager; the caller
			// closes the stream.
			return mContext.getAssets().open(path());
		} catch (IOException e) {
			// read() cannot throw IOException, so a missing asset becomes an unchecked
			// GdxRuntimeException.
			throw new GdxRuntimeException("Error reading file: " + path(), e);
		}
	}
}
