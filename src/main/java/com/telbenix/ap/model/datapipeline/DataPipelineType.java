/*
 * Enumerates pipeline source kinds, each holding a fixed camelCase path string that getPath
 * returns.
 */
package com.telbenix.ap.model.datapipeline;

/**
 * Types of data pipelines and their paths
 */
public enum DataPipelineType {
	
	AZURE_BLOB_STORAGE("azureBlobStorage"),

	BHIMA("bhima"),

	COMMCARE("commCare"),
	
	CSV_UPLOAD("csvUpload"),
	
	DHIS2("dhis2"),
	
	FUNCTION("function"),

	GOOGLE_SHEETS("googleSheets"),

	IHRIS("ihris"),
	
	IHRIS5("ihris5"),

	KOBO_TOOLBOX("koboToolbox"),
	
	ODK("odk"),
	
	ONA("ona"),

	MSSQL("msSql"),
	
	MYSQL("mySql"),

	ORACLE("oracle"),
	
	PARQUET_UPLOAD("parquetUpload"),

	POSTGRESQL("postgreSql"),

	PUBLIC_DATASET("publicDataset"),

	/**
	 * The path "s3" is not derived from the constant name, so callers need getPath rather than
	 * strings built from name().
	 */
	S3BUCKET("s3"),
	
	REDSHIFT("redshift"),
	
	TALAMUS("talamus");
	
	/**
	 * Set only by the constructor and never reassigned, although it is not declared final.
	 */
	private String path;

	DataPipelineType(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return path;
	}
	
}
