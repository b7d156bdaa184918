/*
 * Lists the kinds of data pipeline source. Each constant carries a fixed camel-case path string,
 * which the constructor sets once.
 */
package com.telbenix.ap.model;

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
    S3BUCKET("s3"),
    REDSHIFT("redshift"),
    TALAMUS("talamus");

    private String path;

    DataPipelineType(String path) {
        this.path = path;
    }

    /**
     * Returns the path given to the constructor, which can differ from the constant name; for
     * example, S3BUCKET returns "s3".
     */
    public String getPath() {
        return path;
    }
}
